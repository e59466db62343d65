/*
 * Resolves a layer's source-path expression once, in the constructor, and hands any resulting path
 * to the listener.
 */
package app.view.binding;

import app.view.core.ScreenContext;

/** Binds a layer's source path to an expression: a literal path, or '@name' for a named value. */
public class ExpressionBinding {

    public interface Listener {
        void setSourcePath(String path);
    }

    public final String expression;

    public ExpressionBinding(ScreenContext context, String expression, Listener listener) {
        this.expression = expression;
        // A name after '@' goes through the context's resolver, and an unknown name yields null,
        // so the listener is never called.
        String path = expression.startsWith("@") ? context.resolver.resolve(expression.substring(1)) : expression;
        if (path != null) {
            listener.setSourcePath(path);
        }
    }
}
