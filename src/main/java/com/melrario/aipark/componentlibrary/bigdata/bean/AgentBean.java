package com.melrario.aipark.componentlibrary.bigdata.bean;

/**
 * One statistics event: its id and when it happened.
 */
public class AgentBean {
    public String eventId;
    public long time;

    public AgentBean(String eventId) {
        this.eventId = eventId;
        this.time = System.currentTimeMillis();
    }
}
