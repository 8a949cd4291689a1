package com.melrario.aipark.componentlibrary.ui.view.vlayout.layout;

/** Does not stick here. */
public class StickyLayoutHelper extends LayoutHelper {
}
