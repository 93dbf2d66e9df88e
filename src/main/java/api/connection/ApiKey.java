/*
 * Identifies an API client by its Api, options and tag so it can serve as a hash key. Two keys are
 * equal when all three fields are equal, and the hash is built from the same three values, which
 * keeps it consistent with equals.
 */
package api.connection;

import com.google.android.gms.common.api.Api;
import java.util.Arrays;
import play.services.client.ObjectUtils;

public final class ApiKey<O extends Api.ApiOptions> {

    public final int hash;

    public final Api<O> api;

    public final O options;

    public final String tag;

    public ApiKey(Api<O> api, O options, String tag) {
        this.api = api;
        this.options = options;
        this.tag = tag;
        // Computed once because all three fields are final; Arrays.hashCode treats a null entry as
        // 0.
        this.hash = Arrays.hashCode(new Object[]{api, options, tag});
    }

    @Override
    public final boolean equals(Object object) {
        if (object == null) return false;
        if (object == this) return true;
        if (!(object instanceof ApiKey)) {
            return false;
        }
        ApiKey key = (ApiKey) object;
        // Any ApiKey instance can match, whatever its type parameter, as long as the three fields
        // compare equal.
        return ObjectUtils.areEqual(this.api, key.api) && ObjectUtils.areEqual(this.options, key.options) && ObjectUtils.areEqual(this.tag, key.tag);
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }
}
