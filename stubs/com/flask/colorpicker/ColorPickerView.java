// Small replacement for the colour picker library (not served here): only the wheel types that
// the builder takes. The replacement dialog lists the wheel's colours whatever the type.
package com.flask.colorpicker;

/**
 * A plain holder of the enum here, while the library's ColorPickerView is a View that draws the
 * wheel.
 */
public class ColorPickerView {
    public enum WHEEL_TYPE {
        FLOWER, CIRCLE
    }
}
