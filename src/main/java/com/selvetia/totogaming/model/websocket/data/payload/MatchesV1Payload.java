/*
 * Builds a match request through the nested Builder. The caller passes the request id to the
 * Builder constructor, chains the setters, then calls buildMatch or buildMatches. The two build
 * methods differ only in the command value, 1 or 2. The private constructor copies each Builder
 * field into a final field, and Jackson writes them under short keys beside the base command and
 * request id.
 */
package com.selvetia.totogaming.model.websocket.data.payload;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A request for matches by id, with the parts of each match that the answer should carry.
 */
public class MatchesV1Payload extends BasePayload {

    /** Command of a request for one match. */
    public static final int MATCH = 1;

    /** Command of a request for a list of matches. */
    public static final int MATCHES = 2;

    /**
     * Holds the same list reference the Builder was given, so later changes to that list appear
     * when the payload is serialised. It stays null unless setMatchIds was called.
     */
    @JsonProperty("MIDS")
    private final List<Integer> matchIds;

    /**
     * Stays null unless setStakeTypeIds was called; the reference is shared with the caller's
     * list, as for matchIds.
     */
    @JsonProperty("STIDS")
    private final List<Integer> stakeTypeIds;

    @JsonProperty("SC")
    private final boolean stakesCount;

    @JsonProperty("STKS")
    private final boolean stakes;

    @JsonProperty("ST")
    private final boolean stakeTypes;

    @JsonProperty("PRDS")
    private final boolean periods;

    @JsonProperty("SUB")
    private final boolean subscribe;

    /**
     * Private, so payloads come only from the Builder; the command is supplied by buildMatch or
     * buildMatches.
     */
    private MatchesV1Payload(int command, Builder builder) {
        super(command, builder.requestId);
        matchIds = builder.matchIds;
        stakeTypeIds = builder.stakeTypeIds;
        stakesCount = builder.stakesCount;
        stakes = builder.stakes;
        stakeTypes = builder.stakeTypes;
        periods = builder.periods;
        subscribe = builder.subscribe;
    }

    public static final class Builder {
        private final int requestId;
        private List<Integer> matchIds;
        private List<Integer> stakeTypeIds;
        /**
         * Each flag defaults to false when its setter is not called, so unset options are sent as
         * false.
         */
        private boolean stakesCount;
        private boolean stakes;
        private boolean stakeTypes;
        private boolean periods;
        private boolean subscribe;

        public Builder(int requestId) {
            this.requestId = requestId;
        }

        public Builder setMatchIds(List<Integer> matchIds) {
            this.matchIds = matchIds;
            return this;
        }

        public Builder setStakeTypeIds(List<Integer> stakeTypeIds) {
            this.stakeTypeIds = stakeTypeIds;
            return this;
        }

        public Builder setStakesCount(boolean stakesCount) {
            this.stakesCount = stakesCount;
            return this;
        }

        public Builder setStakes(boolean stakes) {
            this.stakes = stakes;
            return this;
        }

        public Builder setStakeTypes(boolean stakeTypes) {
            this.stakeTypes = stakeTypes;
            return this;
        }

        public Builder setPeriods(boolean periods) {
            this.periods = periods;
            return this;
        }

        public Builder setSubscribe(boolean subscribe) {
            this.subscribe = subscribe;
            return this;
        }

        /**
         * Uses MATCH, so the command field is 1. The same Builder may also build a MATCHES
         * payload, and the two payloads would share the same lists.
         */
        public BasePayload buildMatch() {
            return new MatchesV1Payload(MATCH, this);
        }

        public BasePayload buildMatches() {
            return new MatchesV1Payload(MATCHES, this);
        }
    }
}
