package nativedevice;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Reply of the list-native-user-devices call. statusCode is the return code ("0" on success) and
 * description the comma separated list of the numbers.
 */
@Root(name = "root", strict = false)
public class GetBcCallExtNumResponse {
    @Element(name = "return", required = false)
    private String statusCode;

    @Element(name = "desc", required = false)
    private String description;

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
