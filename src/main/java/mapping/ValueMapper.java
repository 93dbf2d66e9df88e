package mapping;

// A one-argument mapping function (Kotlin's Function1 form).
public interface ValueMapper {
    /**
     * Untyped in and out, so the compiler checks no types here.
     */
    Object invoke(Object target);
}
