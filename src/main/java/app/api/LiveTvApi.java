/*
 * Declares the stream-related endpoints under CommonService/. They are reached through
 * LiveTvApiFactory, which uses ApiClientHolder.getSecondaryService rather than getService.
 */
package app.api;

import androidx.annotation.NonNull;

import com.selvetia.totogaming.model.rest.data.request.LiveTvPayload;
import com.selvetia.totogaming.model.rest.data.response.ResponseData;
import com.selvetia.totogaming.model.rest.data.response.matches.LiveStreamUrlResponse;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LiveTvApi {

    @POST("CommonService/GetStreamUrl")
    @NonNull
    Observable<ResponseData<LiveStreamUrlResponse>> getStreamUrl(@Body LiveTvPayload payload);

    /**
     * The raw ResponseBody is returned without conversion. Retrofit leaves a null language out of
     * the query, while partnerId is an int and is always sent.
     */
    @GET("CommonService/GetJs")
    @NonNull
    Observable<ResponseBody> getJs(@Query("language") String language,
                            @Query("partnerId") int partnerId);
}
