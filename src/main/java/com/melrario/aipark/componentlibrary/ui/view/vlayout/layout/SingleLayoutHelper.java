package com.melrario.aipark.componentlibrary.ui.view.vlayout.layout;

/**
 * A section of one item.
 */
public class SingleLayoutHelper extends LayoutHelper {
}
