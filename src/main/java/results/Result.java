package results;

import com.google.android.gms.common.api.Status;

/** Anything an API call delivers: it always carries a Status. */
public interface Result {
    Status getStatus();
}
