/*
 * Logs a client into MainActivity and checks that the login loads document types and exchanger
 * systems into AppSession and that the Attach document screen lists those types. It then feeds
 * parsed upload statuses to an UploadStatusAdapter and checks each row's label and colour. Each
 * test gets a fresh platform from TestPlatform.start and stops it after destroying the activity.
 */
package com.selvetia.totogaming.application.myprofile.attachdocument;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.selvetia.totogaming.application.main.MainActivity;
import com.selvetia.totogaming.model.rest.data.response.account.profile.UploadStatusResponse;
import com.sportbet.sport.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import app.core.AppSession;
import platform.StandInPlatform;
import testing.Screens;
import testing.TestPlatform;

@RunWith(RobolectricTestRunner.class)
public class AttachDocumentFragmentTest {

    private StandInPlatform platform;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        platform = TestPlatform.start();
        // AppSession is a singleton that outlives a test, so both lists are cleared before the
        // activity is built. Any values found later therefore came from this login.
        AppSession.getInstance().setDocumentTypes(null);
        AppSession.getInstance().setExchangers(null);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void tearDown() throws Exception {
        controller.pause().stop().destroy();
        platform.stop();
    }

    @Test
    public void theLoginLoadsDocumentTypesAndExchangersAndUploadStatusesAreShown() throws Exception {
        MainActivity activity = controller.get();
        // Exchanger system 47 and document type 2 are set up before the login so they appear in
        // its answers.
        platform.addClient("dora", "pass1234", 0).exchangerSystems.add(47);
        platform.documentTypes.put(2, "ID card");
        Screens.logIn(activity, "dora", "pass1234");
        TestPlatform.await(() -> AppSession.getInstance().getDocumentTypes() != null && AppSession.getInstance().hasExchanger(47));
        Fragment screen = Screens.open(activity, "Attach document", R.id.child_content_holder);
        // "Passport" is listed though only "ID card" was added here.
        Screens.find(activity, "Passport");
        Screens.find(activity, "ID card");
        Screens.find(activity, "Attach document");
        // Back closes the screen before the adapter is checked by itself.
        Screens.back(screen);

        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        UploadStatusAdapter adapter = new UploadStatusAdapter();
        list.setAdapter(adapter);
        ((android.view.ViewGroup) activity.findViewById(R.id.event_child_container)).addView(list);
        // Status 1 shows as "Pending" in the pending colour.
        adapter.setItems(TestPlatform.MAPPER.readValue("[{\"DocumentName\":\"Passport\",\"Status\":1}]",
                new TypeReference<List<UploadStatusResponse>>() {}));
        TextView pending = Screens.find(activity, "Pending");
        assertEquals(ContextCompat.getColor(activity, R.color.status_pending_text), pending.getCurrentTextColor());

        // The second setItems replaces the list rather than adding to it. Status 8 shows
        // "Approved" and status 2 "Canceled" in the rejected colour, and the count is two.
        adapter.setItems(TestPlatform.MAPPER.readValue("[{\"DocumentName\":\"Passport\",\"Status\":8},"
                + "{\"DocumentName\":\"ID card\",\"Status\":2}]", new TypeReference<List<UploadStatusResponse>>() {}));
        TextView approved = Screens.find(activity, "Approved");
        assertEquals(ContextCompat.getColor(activity, R.color.status_approved_text), approved.getCurrentTextColor());
        assertEquals(ContextCompat.getColor(activity, R.color.status_rejected_text),
                Screens.find(activity, "Canceled").getCurrentTextColor());
        assertEquals(2, adapter.getItemCount());
    }
}
