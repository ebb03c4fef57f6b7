/*
 * Lazily builds and caches four Retrofit adapters and turns them into service proxies for callers.
 * Each adapter pairs a Gson setup, a request interceptor and an endpoint. Each one is built on its
 * first create call and then reused, so the endpoint URI read from ServerUrls at that moment stays
 * fixed for later services. All four share one OkHttp client with pinned certificates, made once
 * by createHttpClient. The interceptors keep the AppCore instance and read its pass key on every
 * request, so a key set after an adapter exists is still sent.
 */
package com.misator.android.network;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.CertificatePinner;
import com.squareup.okhttp.OkHttpClient;
import com.valravio.core.AppCore;
import com.misator.android.ServerUrls;

import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

/**
 * Builds Retrofit services for the server API.
 */
public final class ApiClients {
    /**
     * Client instances to interact with server API
     */
    protected static RestAdapter
            plainAdapter,
            multipartAdapter,
            envelopeAdapter,
            altAdapter;
    /**
     * Shared by all four adapters; null until the first createHttpClient call builds it.
     */
    protected static Client httpClient;

    /**
     * Service generator using the default Gson configuration
     */
    public static <T> T createPlainService(Class<T> serviceClass) {
        // Built once; later calls skip this block and only make a new proxy from the cached
        // adapter.
        if (plainAdapter == null) {
            AppCore session = AppCore.getInstance();

            GsonBuilder gsonBuilder = new GsonBuilder();
            // Maps a Java field such as userName to the JSON key user_name, both when writing and
            // when reading.
            gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
            // Dates carry no zone or fraction of a second, so Gson reads and writes them in the
            // runtime's default time zone.
            gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Gson gson = gsonBuilder.create();

            plainAdapter = new RestAdapter.Builder()
                .setRequestInterceptor(new PlainRequestInterceptor(session))
                .setConverter(new GsonConverter(gson))
                .setEndpoint(ServerUrls.getApiServerUri())
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setClient(createHttpClient())
                .build();
        }

        return plainAdapter.create(serviceClass);
    }

    /**
     * Service generator for multipart requests service
     */
    public static <T> T createMultipartService(Class<T> serviceClass) {
        if (multipartAdapter == null) {
            AppCore session = AppCore.getInstance();

            // Skips every field without @SerializedName, both when writing and when reading, so
            // unannotated helper fields never reach the request body or the parsed model.
            ExclusionStrategy exclusionStrategy = new FormPartExclusionStrategy();

            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
            gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Gson gson = gsonBuilder.addSerializationExclusionStrategy(exclusionStrategy)
                .addDeserializationExclusionStrategy(exclusionStrategy)
                .create();

            // Only this adapter writes request bodies through GsonMultipartConverter, which turns
            // annotated String and TypedOutput fields into form parts; responses are still parsed
            // as JSON.
            multipartAdapter = new RestAdapter.Builder()
                .setRequestInterceptor(new MultipartRequestInterceptor(session))
                .setConverter(new GsonMultipartConverter(gson))
                .setEndpoint(ServerUrls.getApiServerUri())
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setClient(createHttpClient())
                .build();
        }

        return multipartAdapter.create(serviceClass);
    }

    /**
     * Service generator that only (de)serializes annotated fields
     */
    public static <T> T createEnvelopeService(Class<T> serviceClass) {
        if (envelopeAdapter == null) {
            AppCore session = AppCore.getInstance();

            // Same annotation-only filter as the multipart adapter, but bodies are sent as plain
            // JSON rather than as form parts.
            ExclusionStrategy exclusionStrategy = new FormPartExclusionStrategy();

            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
            gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Gson gson = gsonBuilder.addSerializationExclusionStrategy(exclusionStrategy)
                .addDeserializationExclusionStrategy(exclusionStrategy)
                .create();

            envelopeAdapter = new RestAdapter.Builder()
                .setRequestInterceptor(new EnvelopeRequestInterceptor(session))
                .setConverter(new GsonConverter(gson))
                .setEndpoint(ServerUrls.getApiServerUri())
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setClient(createHttpClient())
                .build();
        }

        return envelopeAdapter.create(serviceClass);
    }

    /**
     * Service generator for the admin server, only (de)serializes annotated fields
     */
    public static <T> T createAltService(Class<T> serviceClass) {
        if (altAdapter == null) {
            AppCore session = AppCore.getInstance();

            ExclusionStrategy exclusionStrategy = new FormPartExclusionStrategy();

            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
            gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Gson gson = gsonBuilder.addSerializationExclusionStrategy(exclusionStrategy)
                .addDeserializationExclusionStrategy(exclusionStrategy)
                .create();

            // Only this adapter targets the admin server URI; it keeps the annotation-only filter
            // and plain JSON bodies.
            altAdapter = new RestAdapter.Builder()
                .setRequestInterceptor(new AltRequestInterceptor(session))
                .setConverter(new GsonConverter(gson))
                .setEndpoint(ServerUrls.getAdminServerUri())
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setClient(createHttpClient())
                .build();
        }

        return altAdapter.create(serviceClass);
    }

    private static Client createHttpClient() {
        if (httpClient == null) {
            // Hosts matching the wildcard pattern must present a certificate chain with a key hash
            // equal to one of these four pins, or the connection fails; other hosts are not
            // pinned.
            CertificatePinner certificatePinner = new CertificatePinner.Builder()
                .add("*.chatservice.example", "sha1/1BpgtUrOZj/8CRApwOUFjYKPi1w=")
                .add("*.chatservice.example", "sha1/SXxoaOSEzPC6BgGmxAt/EAcsajw=")
                .add("*.chatservice.example", "sha1/blhOM3W9V/bVQhsWAcLYwPU6n24=")
                .add("*.chatservice.example", "sha1/T5x9IXmcrQ7YuQxXnxoCmeeQ84c=")
                .build();

            OkHttpClient client = new OkHttpClient();
            client.setCertificatePinner(certificatePinner);
            // Wrapped in OkClient so that Retrofit's Client interface can drive the OkHttp client.
            httpClient = new OkClient(client);
        }

        return httpClient;
    }
}
