package androidx.lifecycle;

/** Replaces androidx.lifecycle.ViewModelStoreOwner: getViewModelStore() gives the owner's view-model store. */
public interface ViewModelStoreOwner {
    Object getViewModelStore();
}
