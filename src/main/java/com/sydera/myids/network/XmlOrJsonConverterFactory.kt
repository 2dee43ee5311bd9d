/*
 * Picks how Retrofit turns bodies into objects. Request bodies are always written as JSON by a
 * default Gson. For responses, the method's annotations are scanned in order: the first XmlBody or
 * GsonBody decides, LogBody only logs, and if nothing decides, a lenient Gson reads the body. A
 * failure in the XML converter is logged and the scan continues.
 */
package com.sydera.myids.network

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.norrizo.android.common.utils.MLog
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.simplexml.SimpleXmlConverterFactory
import java.lang.reflect.Type

/**
 * Convert xml or json based on annotations in interface
 *
 */
class XmlOrJsonConverterFactory : Converter.Factory() {
    val tag = "XmlOrJsonConverterFactory"

    /**
     * This lenient Gson is used only for responses; request bodies get a fresh default Gson
     * instead.
     */
    var gson: Gson = GsonBuilder().setLenient().create()

    override fun requestBodyConverter(
        type: Type, parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>, retrofit: Retrofit,
    ): Converter<*, RequestBody?>? {


        super.requestBodyConverter(
            type,
            parameterAnnotations,
            methodAnnotations,
            retrofit
        );

        // A new GsonConverterFactory is made on every call, and Gson's factory returns a converter
        // for any type.
        return GsonConverterFactory.create(GsonBuilder().create()).requestBodyConverter(
            type,
            parameterAnnotations,
            methodAnnotations, retrofit
        )!!
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit,
    ): Converter<ResponseBody, *> {
        for (annotation in annotations) {

            if (annotation is XmlBody) {
                // If SimpleXml cannot supply a converter, the error is only logged and the loop
                // goes on, so a later GsonBody or the fallback at the end reads the body.
                try {
                    return SimpleXmlConverterFactory.create().responseBodyConverter(
                        type, annotations, retrofit
                    )!!

                } catch (e: Exception) {

                    MLog.logError(tag, e.message)
                }

            } else if (annotation is GsonBody) {
                return GsonConverterFactory.create(gson).responseBodyConverter(
                    type, annotations, retrofit
                )!!

            } else if (annotation is LogBody) {
                // LogBody makes no choice, so the scan continues with the remaining annotations.
                MLog.logError(
                    tag, "$annotations"
                )
            }
        }
        return GsonConverterFactory.create(gson).responseBodyConverter(type, annotations, retrofit)!!
    }


    @Target(
        AnnotationTarget.FUNCTION,
        AnnotationTarget.PROPERTY_GETTER,
        AnnotationTarget.PROPERTY_SETTER,
        AnnotationTarget.TYPE
    )
    /**
     * Runtime retention lets Retrofit find these on service methods through reflection and pass
     * them to responseBodyConverter.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class GsonBody

    @Target(
        AnnotationTarget.FUNCTION,
        AnnotationTarget.PROPERTY_GETTER,
        AnnotationTarget.PROPERTY_SETTER,
        AnnotationTarget.TYPE
    )
    @Retention(AnnotationRetention.RUNTIME)
    annotation class LogBody

    @Target(
        AnnotationTarget.FUNCTION,
        AnnotationTarget.PROPERTY_GETTER,
        AnnotationTarget.PROPERTY_SETTER,
        AnnotationTarget.TYPE
    )
    @Retention(AnnotationRetention.RUNTIME)
    annotation class XmlBody
}
