package rtp.statistics

/**
 * Settings the SIP stack starts with (see PjSipManager.setSipSettings): the CA certificate file
 * the TLS transports verify the server against, the pjsip log level (file and console) and the
 * User-Agent header. An empty certificate file or User-Agent leaves pjsip's own default in place.
 */
class SipSettings {

    var certFile = ""

    var logLevel = 4L

    var userAgent = ""
}
