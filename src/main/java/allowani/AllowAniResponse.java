package allowani;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Reply of the get-allow-ANI call: active tells whether the caller id is shown, with the count and
 * label the server gives it. The desc text reads "success" when the call was taken.
 */
@Root(name = "root", strict = false)
public class AllowAniResponse {
    @Element(name = "count", required = false)
    private Integer count;

    @Element(name = "label", required = false)
    private String label;

    @Element(name = "active", required = false)
    private Boolean active;

    @Element(name = "desc", required = false)
    private String descText;

    @Element(name = "return", required = false)
    private String returnText;

    public Integer getCount() {
        return count;
    }

    public String getLabel() {
        return label;
    }

    public Boolean getActive() {
        return active;
    }

    public String getDescText() {
        return descText;
    }

    public String getReturnText() {
        return returnText;
    }

    /** The desc text, compared with "success" by the repository. */
    public String getStatus() {
        return descText;
    }

    @Override
    public String toString() {
        return "AllowAniResponse(count=" + count + ", label=" + label + ", active=" + active
                + ", desc=" + descText + ", return=" + returnText + ")";
    }
}
