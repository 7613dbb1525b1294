/*
 * Provides one cached Retrofit interface for the SOAP service and rebuilds it whenever the
 * configured server host changes. getWeatherInterfaceApi derives the root URL from
 * WcfManager.serverUrl() and builds an OkHttp client with equal connect, read and write timeouts.
 * A Simple XML converter turns each ReqEnv into the request body and each reply into a ResEnv. The
 * method is synchronized because baseUrl and api are shared static state that is checked and
 * replaced together.
 */
package com.selvabex.app.net;

import android.os.Handler;
import android.os.Looper;

import com.selvabex.base.Constants;
import com.selvabex.final_tag.TagFinal;
import com.selvabex.net.manager.WcfManager;

import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Retrofit access to the school's service. Every operation posts a ReqEnv (SOAP 1.1 envelope) to
 * TagFinal.POST_URI on the host of WcfManager.serverUrl() and reads the reply into a ResEnv.
 * Callbacks run on the main thread.
 */
public class RetrofitGenerator {

    /**
     * The root URL the cached api was built for; each call compares it with the current address to
     * detect a server change.
     */
    private static String baseUrl;
    private static WeatherInterfaceApi api;

    /**
     * Posts every Retrofit callback to the main looper, so activities can update views directly in
     * onResponse and onFailure.
     */
    private static final Executor MAIN_EXECUTOR = new Executor() {
        @Override
        public void execute(Runnable command) {
            new Handler(Looper.getMainLooper()).post(command);
        }
    };

    /**
     * The API bound to the current server address; built again when the address changes.
     */
    public static synchronized WeatherInterfaceApi getWeatherInterfaceApi() {
        // Resolving "/" drops any path and keeps scheme, host and port, with the trailing slash
        // Retrofit needs in a base URL. The path of each call comes from TagFinal.POST_URI.
        String url = HttpUrl.get(WcfManager.serverUrl()).resolve("/").toString();
        // The same address reuses the cached instance, while a changed address builds a new client
        // and api.
        if (api == null || !url.equals(baseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(Constants.TIME_OUT, TimeUnit.MILLISECONDS)
                    .readTimeout(Constants.TIME_OUT, TimeUnit.MILLISECONDS)
                    .writeTimeout(Constants.TIME_OUT, TimeUnit.MILLISECONDS)
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .callbackExecutor(MAIN_EXECUTOR)
                    .addConverterFactory(SimpleXmlConverterFactory.create(new Persister(new AnnotationStrategy())))
                    .build();
            api = retrofit.create(WeatherInterfaceApi.class);
            // baseUrl is stored only after the build succeeds, so if building throws, the next
            // call tries again.
            baseUrl = url;
        }
        // Callers fetch the api on every request instead of keeping it, so an address change takes
        // effect on their next call.
        return api;
    }

    /**
     * One method per operation; the SOAPAction header names the operation (it is the last header,
     * so its last "/" piece is the operation name callers log).
     */
    public interface WeatherInterfaceApi {

        /**
         * Every method posts to the same path with the same Content-Type; only the operation
         * constant in the SOAPAction header differs.
         */
        @Headers({TagFinal.Content_Type, TagFinal.SOAP_ACTION + TagFinal.GET_USER_ADMIN})
        @POST(TagFinal.POST_URI)
        Call<ResEnv> get_user_right(@Body ReqEnv env);

        @Headers({TagFinal.Content_Type, TagFinal.SOAP_ACTION + TagFinal.READNOTICE})
        @POST(TagFinal.POST_URI)
        Call<ResEnv> read_notice(@Body ReqEnv env);

        @Headers({TagFinal.Content_Type, TagFinal.SOAP_ACTION + TagFinal.NOTICE_GET_TEA})
        @POST(TagFinal.POST_URI)
        Call<ResEnv> notice_get_tea(@Body ReqEnv env);

        @Headers({TagFinal.Content_Type, TagFinal.SOAP_ACTION + TagFinal.LATE_ADD})
        @POST(TagFinal.POST_URI)
        Call<ResEnv> add_late(@Body ReqEnv env);

        @Headers({TagFinal.Content_Type, TagFinal.SOAP_ACTION + TagFinal.TEA_JUDGE_STATISTICS})
        @POST(TagFinal.POST_URI)
        Call<ResEnv> judge_statistics(@Body ReqEnv env);

        @Headers({TagFinal.Content_Type, TagFinal.SOAP_ACTION + TagFinal.NET_GET_TERM})
        @POST(TagFinal.POST_URI)
        Call<ResEnv> get_current_term(@Body ReqEnv env);

        @Headers({TagFinal.Content_Type, TagFinal.SOAP_ACTION + TagFinal.USER_GET_MOBILE})
        @POST(TagFinal.POST_URI)
        Call<ResEnv> call_phone(@Body ReqEnv env);

        @Headers({TagFinal.Content_Type, TagFinal.SOAP_ACTION + TagFinal.CHOICE_GET_WEEK})
        @POST(TagFinal.POST_URI)
        Call<ResEnv> choice_week(@Body ReqEnv env);

        @Headers({TagFinal.Content_Type, TagFinal.SOAP_ACTION + TagFinal.PERSONNEL_GET})
        @POST(TagFinal.POST_URI)
        Call<ResEnv> personnel_get_base(@Body ReqEnv env);

        @Headers({TagFinal.Content_Type, TagFinal.SOAP_ACTION + TagFinal.PERSONNEL_GET_ITEM_TYPE})
        @POST(TagFinal.POST_URI)
        Call<ResEnv> personnel_list_type(@Body ReqEnv env);

        @Headers({TagFinal.Content_Type, TagFinal.SOAP_ACTION + TagFinal.PERSONNEL_DEL_ITEM})
        @POST(TagFinal.POST_URI)
        Call<ResEnv> personnel_del_item(@Body ReqEnv env);

        @Headers({TagFinal.Content_Type, TagFinal.SOAP_ACTION + TagFinal.SEND_PHONE_CODE})
        @POST(TagFinal.POST_URI)
        Call<ResEnv> send_phone_code(@Body ReqEnv env);

        @Headers({TagFinal.Content_Type, TagFinal.SOAP_ACTION + TagFinal.ATTEN_TIME_ABLE})
        @POST(TagFinal.POST_URI)
        Call<ResEnv> time_able(@Body ReqEnv env);

        @Headers({TagFinal.Content_Type, TagFinal.SOAP_ACTION + TagFinal.RESET_CODE})
        @POST(TagFinal.POST_URI)
        Call<ResEnv> phone_edit_code(@Body ReqEnv env);

        @Headers({TagFinal.Content_Type, TagFinal.SOAP_ACTION + TagFinal.Order_User_Detsail})
        @POST(TagFinal.POST_URI)
        Call<ResEnv> my_funcRoom(@Body ReqEnv env);

        @Headers({TagFinal.Content_Type, TagFinal.SOAP_ACTION + TagFinal.ORDER_GET_COUNT})
        @POST(TagFinal.POST_URI)
        Call<ResEnv> review_funcRoom_count(@Body ReqEnv env);

        @Headers({TagFinal.Content_Type, TagFinal.SOAP_ACTION + TagFinal.ORDER_GET_ROOM_NAME})
        @POST(TagFinal.POST_URI)
        Call<ResEnv> get_funcRoom_name(@Body ReqEnv env);

        /**
         * The repair screens use this operation and the next two: the own-requests list, the
         * pending count and the category list.
         */
        @Headers({TagFinal.Content_Type, TagFinal.SOAP_ACTION + TagFinal.MAINNEW_GET_MAIN_LIST_USER})
        @POST(TagFinal.POST_URI)
        Call<ResEnv> get_Maintain_user(@Body ReqEnv env);

        @Headers({TagFinal.Content_Type, TagFinal.SOAP_ACTION + TagFinal.MAINNEW_GET_COUNT})
        @POST(TagFinal.POST_URI)
        Call<ResEnv> get_maintain_review_count(@Body ReqEnv env);

        @Headers({TagFinal.Content_Type, TagFinal.SOAP_ACTION + TagFinal.MAINNEW_GET_SECTION})
        @POST(TagFinal.POST_URI)
        Call<ResEnv> getMaintainclass_cdpx(@Body ReqEnv env);

        @Headers({TagFinal.Content_Type, TagFinal.SOAP_ACTION + TagFinal.ATTENNEW_CHIOCE_DO})
        @POST(TagFinal.POST_URI)
        Call<ResEnv> attendance_transmit(@Body ReqEnv env);

        @Headers({TagFinal.Content_Type, TagFinal.SOAP_ACTION + TagFinal.ATTENNEW_CHIOCE_LADER})
        @POST(TagFinal.POST_URI)
        Call<ResEnv> attendance_transmit_leader(@Body ReqEnv env);

        @Headers({TagFinal.Content_Type, TagFinal.SOAP_ACTION + TagFinal.ATTENNEW_CHIOCE_USER})
        @POST(TagFinal.POST_URI)
        Call<ResEnv> attendance_transmit_user(@Body ReqEnv env);

        @Headers({TagFinal.Content_Type, TagFinal.SOAP_ACTION + TagFinal.ATTENNEW_TYPE})
        @POST(TagFinal.POST_URI)
        Call<ResEnv> attendance_type(@Body ReqEnv env);

        @Headers({TagFinal.Content_Type, TagFinal.SOAP_ACTION + TagFinal.ATTENNEW_ADMIN_COUNT})
        @POST(TagFinal.POST_URI)
        Call<ResEnv> get_attendance_review_count(@Body ReqEnv env);

        @Headers({TagFinal.Content_Type, TagFinal.SOAP_ACTION + TagFinal.TEA_JUDGE_CLASS})
        @POST(TagFinal.POST_URI)
        Call<ResEnv> get_teacher_judge_class(@Body ReqEnv env);

        @Headers({TagFinal.Content_Type, TagFinal.SOAP_ACTION + TagFinal.TEA_JUDGE_INFO})
        @POST(TagFinal.POST_URI)
        Call<ResEnv> get_teacher_judge_info(@Body ReqEnv env);

        @Headers({TagFinal.Content_Type, TagFinal.SOAP_ACTION + TagFinal.TEA_JUDGE_STATISTICS_CLASS})
        @POST(TagFinal.POST_URI)
        Call<ResEnv> get_teacher_judge_statistics_class(@Body ReqEnv env);

        @Headers({TagFinal.Content_Type, TagFinal.SOAP_ACTION + TagFinal.TEA_JUDGE_YEAR})
        @POST(TagFinal.POST_URI)
        Call<ResEnv> get_teacher_judge_year(@Body ReqEnv env);
    }
}
