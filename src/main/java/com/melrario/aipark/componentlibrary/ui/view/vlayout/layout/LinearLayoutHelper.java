/*
 * Adds nothing to LayoutHelper; a section using it only gets its background.
 */
package com.melrario.aipark.componentlibrary.ui.view.vlayout.layout;

public class LinearLayoutHelper extends LayoutHelper {
}
