package messages;

import com.sportbet.sport.R;

import app.sport.support.ResultInfo;

/**
 * Builds the message shown when a favourite is added (type 0) or removed (type 1).
 */
public final class MessageBuilder {

    private String sportName;
    private String tournamentName;
    private int type;
    private boolean error;

    public static MessageBuilder builder() {
        return new MessageBuilder();
    }

    public MessageBuilder sportName(String sportName) {
        this.sportName = sportName;
        return this;
    }

    public MessageBuilder tournamentName(String tournamentName) {
        this.tournamentName = tournamentName;
        return this;
    }

    public MessageBuilder type(int type) {
        this.type = type;
        return this;
    }

    public MessageBuilder error(boolean error) {
        this.error = error;
        return this;
    }

    /** A top snackbar: the action as title, the sport and tournament as text. */
    public ResultInfo build() {
        return ResultInfo.newBuilder()
                .setStatus(error ? 8 : 4)
                .setCode(type == 0 ? R.string.message_favorite_added : R.string.message_favorite_removed)
                .setErrorText(sportName != null ? sportName + " · " + tournamentName : tournamentName)
                .build();
    }
}
