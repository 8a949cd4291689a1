package com.melrario.aipark.componentlibrary.ui.view.vlayout.layout;

/**
 * A section header; shown in place (it does not stick).
 */
public class StickyLayoutHelper extends LayoutHelper {
}
