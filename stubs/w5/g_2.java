package w5;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

/**
 * Stand-in for a Firebase Remote Config container: the parameters (b) and the time they were
 * fetched.
 */
public final class g_2 {

    /** The fetch time given to defaults, older than any fetch. */
    public static final Date g = new Date(0L);

    public final JSONObject b;
    public final Date fetchTime;

    /** The experiments, personalization metadata and template version are kept by no caller here. */
    public g_2(JSONObject configs, Date fetchTime, JSONArray abtExperiments, JSONObject personalizationMetadata,
               long templateVersion) throws JSONException {
        b = new JSONObject(configs.toString());
        this.fetchTime = fetchTime;
    }
}
