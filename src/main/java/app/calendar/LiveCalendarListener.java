package app.calendar;

import com.selvetia.totogaming.model.rest.data.response.matches.LiveCalendarItem;

/**
 *  Event listener for {@link LiveCalendarItem} click.
 */
public interface LiveCalendarListener {
    /**
     * Called with the calendar item the user selected.
     */
    void onLiveCalendarItemSelected(LiveCalendarItem calendarItem);
}
