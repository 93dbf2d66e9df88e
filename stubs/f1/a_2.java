package f1;

import com.capacitorjs.plugins.browser.ReferenceCounter;

/** Replaces the browser plugin's merged lambda that owns a ReferenceCounter: a_5 is the captured helper. */
public final class a_2 implements ReferenceCounter.Owner {
    public final Object a_5;
    public final int b;

    public a_2(Object target, int kind) {
        this.a_5 = target;
        this.b = kind;
    }
}
