package com.melrario.aipark.componentlibrary.ui.view.vlayout.layout;

/**
 * One item after another (a list).
 */
public class LinearLayoutHelper extends LayoutHelper {
}
