package ringpattern;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Reply of users/update to a ring pattern change. statusCode is the return code ("0" on success),
 * returnValue the ring pattern the server now holds, description its desc text. numbers and
 * number are not read from XML; the call forwarding helper fills them on a copy.
 */
@Root(name = "root", strict = false)
public class BroadcastCallResponse {
    @Element(name = "return", required = false)
    private String statusCode;

    @Element(name = "parallel", required = false)
    private String returnValue;

    @Element(name = "desc", required = false)
    private String description;

    private String numbers;

    private String number;

    /**
     * The return code; a copy (CallForwardingADKHelper.copyWithNumber) keeps only desc, so its
     * code is "0" when desc reads "success".
     */
    public String getStatusCode() {
        if (statusCode == null && "success".equalsIgnoreCase(description)) return "0";
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    /** The ring pattern the server holds; a copy carries the one just sent (number), which the server took. */
    public String getReturnValue() {
        return returnValue != null ? returnValue : number;
    }

    public void setReturnValue(String returnValue) {
        this.returnValue = returnValue;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** The desc text, which reads "success" when the update was taken. */
    public String getResult() {
        return description;
    }

    public String getNumbers() {
        return numbers;
    }

    public void setNumbers(String numbers) {
        this.numbers = numbers;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
