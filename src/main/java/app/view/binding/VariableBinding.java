/*
 * Works out a float for one layer attribute from an expression in the constructor and, unless
 * deferred, applies it to the target layer.
 */
package app.view.binding;

import app.view.core.ScreenContext;
import app.view.overlay.BaseLayer;

/**
 * Binds a numeric attribute of a layer to an expression: a number, or '@name' for a named value. An expression
 * that gives no number leaves the initial value. With {@code deferred} the value is only worked out, not set.
 */
public class VariableBinding {

    public final String attribute;
    public final String expression;
    public final float value;

    public VariableBinding(ScreenContext context, String attribute, String expression, float initial, BaseLayer target,
                           boolean deferred) {
        this.attribute = attribute;
        this.expression = expression;
        // After '@' the text comes from the context's named values; an unknown name gives null, so
        // the value stays initial.
        String text = expression.startsWith("@") ? context.resolver.resolve(expression.substring(1)) : expression;
        float parsed = initial;
        try {
            if (text != null) {
                // The text is trimmed, so " 12.5 " gives 12.5; "abc" throws, the exception is
                // swallowed and initial is kept.
                parsed = Float.parseFloat(text.trim());
            }
        } catch (NumberFormatException ignored) {
        }
        this.value = parsed;
        if (!deferred) {
            // Goes through BaseLayer.setAttribute, which ignores attribute names it does not know.
            target.setAttribute(attribute, value);
        }
    }
}
