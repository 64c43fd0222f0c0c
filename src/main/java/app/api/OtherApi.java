package app.api;

import com.selvetia.totogaming.model.rest.data.response.home.Announce;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;

/**
 * Other endpoints of the web API (secondary) service.
 */
public interface OtherApi {

    @GET("Home/GetAnnounces")
    Observable<List<Announce>> getAnnounces();
}
