package androidx.lifecycle;

/** Replaces androidx.lifecycle.ViewModelStoreOwner: e() gives the owner's view-model store. */
public interface x_2 {
    Object e();
}
