// Stand-in for io.ktor:ktor-client-android (not served by the registry here): the engine
// factory FeatureFlagApiService names. It hands on to the OkHttp engine
// (io.ktor:ktor-client-okhttp, served), which does the HTTP work on Android and on the JVM.
package io.ktor.client.engine.android

import io.ktor.client.engine.HttpClientEngineFactory
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.engine.okhttp.OkHttpConfig

object Android : HttpClientEngineFactory<OkHttpConfig> by OkHttp
