/*
 * A single Retrofit endpoint posts a BonusSportsRequest as the body to Bonus/GetClientBonusSports
 * and emits the parsed BonusSportsMainResponse once the returned Observable is subscribed.
 */
package app.api;

import androidx.annotation.NonNull;

import com.selvetia.totogaming.model.rest.data.request.bonus.BonusSportsRequest;
import com.selvetia.totogaming.model.rest.data.response.bonus.BonusSportsMainResponse;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface BonusSportsApi {

    @POST("Bonus/GetClientBonusSports")
    @NonNull
    Observable<BonusSportsMainResponse> getBonusSports(@Body BonusSportsRequest request);

}
