/*
 * An account accessor stub subclass that only adds a zero constant.
 */
package play.services.client;

public final class AccountDefaults extends IAccountAccessor.Stub {
    public static final int DEFAULT_VALUE = 0;
}
