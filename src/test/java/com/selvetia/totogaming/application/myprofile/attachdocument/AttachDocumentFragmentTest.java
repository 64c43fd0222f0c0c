package com.selvetia.totogaming.application.myprofile.attachdocument;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.selvetia.totogaming.application.main.MainActivity;
import com.selvetia.totogaming.model.rest.data.response.account.profile.UploadStatusResponse;
import com.selvetia.totogaming.model.rest.data.response.account.registration.DocumentTypes;
import com.sportbet.sport.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.core.AppSession;
import app.sport.support.FragmentNavigator;
import testing.Screens;
import testing.TestPlatform;

@RunWith(RobolectricTestRunner.class)
public class AttachDocumentFragmentTest {

    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void documentTypesAreListedAndUploadStatusesShownAndUpdated() throws Exception {
        MainActivity activity = controller.get();
        AppSession.getInstance().setDocumentTypes(TestPlatform.MAPPER.readValue(
                "[{\"Id\":1,\"Name\":\"Passport\"},{\"Id\":2,\"Name\":\"ID card\"}]", new TypeReference<List<DocumentTypes>>() {}));
        AttachDocumentFragment fragment = AttachDocumentFragment.newInstance();
        List<String> picked = new ArrayList<>();
        fragment.setListener(type -> picked.add(type.getName()));
        FragmentNavigator.open(fragment, activity.getSupportFragmentManager(), R.id.event_child_container, true, 0);
        Screens.find(activity, "ID card");
        Screens.find(activity, "Passport").performClick();
        assertEquals(List.of("Passport"), picked);
        Screens.find(activity, "Attach document");
        Screens.back(fragment);

        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        UploadStatusAdapter adapter = new UploadStatusAdapter();
        list.setAdapter(adapter);
        ((android.view.ViewGroup) activity.findViewById(R.id.container_login)).addView(list);
        adapter.setItems(TestPlatform.MAPPER.readValue("[{\"DocumentName\":\"Passport\",\"Status\":1}]",
                new TypeReference<List<UploadStatusResponse>>() {}));
        TextView pending = Screens.find(activity, "Pending");
        assertEquals(ContextCompat.getColor(activity, R.color.status_pending_text), pending.getCurrentTextColor());

        adapter.setItems(TestPlatform.MAPPER.readValue("[{\"DocumentName\":\"Passport\",\"Status\":8},"
                + "{\"DocumentName\":\"ID card\",\"Status\":2}]", new TypeReference<List<UploadStatusResponse>>() {}));
        TextView approved = Screens.find(activity, "Approved");
        assertEquals(ContextCompat.getColor(activity, R.color.status_approved_text), approved.getCurrentTextColor());
        assertEquals(ContextCompat.getColor(activity, R.color.status_rejected_text),
                Screens.find(activity, "Canceled").getCurrentTextColor());
        assertEquals(2, adapter.getItemCount());
    }
}
