/*
 * Holds the bet slip's user state as a data-binding observable that Gson and Jackson can map from
 * JSON: the selected stakes, bet type, bonus and system choices, odds-change preferences and the
 * stake input for each bet type. Two SparseArrays keyed by bet type hold the typed stake text and
 * its numeric value. Both are reached through currentBetType, so setCurrentBetType decides which
 * entry updateStake, updateStakeWithText, getCurrentOdds and getCurrentInputStake touch. UI-facing
 * setters send binding notifications; plain setters do not.
 */
package app.betting;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.databinding.BaseObservable;

import com.selvetia.totogaming.model.rest.data.response.bet.UpdatedStake;
import com.selvetia.totogaming.model.websocket.data.response.Stake;

import app.sport.support.NumberFormatter;

import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BetSlip extends BaseObservable {
    /**
     * getInstance returns this same static instance on every call, so state written through it is
     * seen by every caller until reset.
     */
    @NonNull
    private static final BetSlip EMPTY = new BetSlip();

    /**
     * Typed stake text per bet type, seeded with null for types 0 to 3; only the entry for
     * currentBetType is ever written.
     */
    @SerializedName("inputStake")
    private SparseArray<String> inputStakes = createInputStakes();

    @SerializedName("languageID")
    private int languageId;

    private String orderNumber;

    @SerializedName("possibleWining")
    private String possibleWinning;

    @SerializedName("currentBetType")
    private int currentBetType;

    @SerializedName("selectedBonusType")
    private int selectedBonusType;

    @SerializedName("selectedSystemIndex")
    private int selectedSystemIndex;

    @SerializedName("totalOdds")
    private double totalOdds;

    /**
     * Numeric stake value per bet type, seeded with 0.0 for types 0 to 3 and read back by
     * getCurrentOdds.
     */
    private SparseArray<Double> oddsByBetType = createOddsByBetType();

    @SerializedName("acceptOddChanges")
    private boolean acceptOddChanges = true;

    @SerializedName("acceptHigherOddsChanges")
    private boolean acceptHigherOddsChanges = false;

    @SerializedName("stakesList")
    private List<Stake> stakes;

    @SerializedName("FactorChangesHigher")
    private boolean factorChangesHigher = false;

    @SerializedName("superTotoNumbers")
    private List<Integer> superTotoNumbers;

    private boolean pendingChanges;

    private boolean bonusSelected;

    /**
     * Writes under whatever currentBetType holds at call time, and a null argument clears that
     * type's text.
     */
    private void updateInputStake(String currentInputStake) {
        inputStakes.put(currentBetType, currentInputStake);
        notifyPropertyChanged(154);
    }

    /**
     * Linear scan that returns the first stake with a matching id, or null when the list is null,
     * empty or has no match.
     */
    private Stake getStakeById(long id) {
        if (stakes == null || stakes.isEmpty()) {
            return null;
        }

        for (Stake stake : stakes) {
            if (stake.getId() == id) {
                return stake;
            }
        }
        return null;
    }

    @NonNull
    private static SparseArray<String> createInputStakes() {
        // An instance initializer in an anonymous subclass seeds keys 0 to 3, and each call builds
        // a new map.
        return new SparseArray<String>() {{
            put(1, null);
            put(3, null);
            put(2, null);
            put(0, null);
        }};
    }

    @NonNull
    private static SparseArray<Double> createOddsByBetType() {
        return new SparseArray<Double>() {{
            put(1, 0.0);
            put(3, 0.0);
            put(2, 0.0);
            put(0, 0.0);
        }};
    }

    @NonNull
    public static BetSlip getInstance() {
        return EMPTY;
    }

    public List<Stake> getStakes() {
        return stakes;
    }

    public List<Integer> getSuperTotoNumbers() {
        return superTotoNumbers;
    }

    public double getTotalOdds() {
        return totalOdds;
    }

    public boolean isAcceptHigherOddsChanges() {
        return acceptHigherOddsChanges;
    }

    public boolean isAcceptOddChanges() {
        return acceptOddChanges;
    }

    public boolean isFactorChangesHigher() {
        return factorChangesHigher;
    }

    public boolean isPendingChanges() {
        return pendingChanges;
    }

    public boolean isBonusSelected() {
        return bonusSelected;
    }

    /**
     * Does nothing for null and copies every field except factorChangesHigher, without any change
     * notification. Both lists and both SparseArrays are assigned by reference, so the two slips
     * share them and later writes through either slip show in both.
     */
    public void copyFrom(BetSlip another) {
        if (another != null) {
            languageId = another.getLanguageId();
            currentBetType = another.getCurrentBetType();
            selectedBonusType = another.getSelectedBonusType();
            selectedSystemIndex = another.getSelectedSystemIndex();
            pendingChanges = another.isPendingChanges();
            acceptOddChanges = another.isAcceptOddChanges();
            acceptHigherOddsChanges = another.isAcceptHigherOddsChanges();
            stakes = another.getStakes();
            bonusSelected = another.isBonusSelected();
            superTotoNumbers = another.getSuperTotoNumbers();
            orderNumber = another.getOrderNumber();
            totalOdds = another.getTotalOdds();
            possibleWinning = another.getPossibleWinning();
            inputStakes = another.inputStakes;
            oddsByBetType = another.oddsByBetType;
        }
    }

    /**
     * Builds new maps instead of clearing the old ones, so a slip that shared them through
     * copyFrom keeps its entries. acceptOddChanges becomes false here although its field starts as
     * true, and factorChangesHigher is left unchanged.
     */
    public void reset() {
        inputStakes = createInputStakes();
        oddsByBetType = createOddsByBetType();

        languageId = 0;
        currentBetType = 0;
        selectedBonusType = 0;
        selectedSystemIndex = 0;
        totalOdds = 0.0;
        pendingChanges = false;
        acceptOddChanges = false;
        acceptHigherOddsChanges = false;
        stakes = null;
        bonusSelected = false;
        superTotoNumbers = null;
        orderNumber = null;
        possibleWinning = null;

        notifyChange();
    }

    /**
     * Also copies the value into factorChangesHigher before it notifies binding id 1.
     */
    public void setAcceptHigherOddsChanges(boolean acceptHigherOddsChanges) {
        this.acceptHigherOddsChanges = acceptHigherOddsChanges;
        setFactorChangesHigher(acceptHigherOddsChanges);
        notifyPropertyChanged(1);
    }

    public void setAcceptOddChanges(boolean acceptOddChanges) {
        this.acceptOddChanges = acceptOddChanges;
        notifyPropertyChanged(2);
    }

    /**
     * Sets the current bet type and notifies the input stake and bet type bindings.
     *
     * @param betType A new bet slip type.
     */
    public void setCurrentBetType(int betType) {
        currentBetType = betType;
        notifyPropertyChanged(154);
        notifyPropertyChanged(153);
    }

    public BetSlip setFactorChangesHigher(boolean factorChangesHigher) {
        this.factorChangesHigher = factorChangesHigher;
        return this;
    }

    /**
     * The value goes into the current type's entry first, so getCurrentOdds returns it and the
     * text is formatted only when it is positive. For example, 0 or -1 clears the input to null,
     * while 12.5 stores formatAmount(12.5). The manager gets the value in every case.
     */
    public void updateStake(double currentOdds) {
        oddsByBetType.put(currentBetType, currentOdds);
        BetSlipManager.getInstance().setCurrentStake(currentOdds);

        String inputStake = getCurrentOdds() > 0 ? NumberFormatter
                .formatAmount(currentOdds) : null;

        updateInputStake(inputStake);
        notifyChange();
    }

    public void updateStakeWithText(double currentOdds, @NonNull String formattedInput) {
        oddsByBetType.put(currentBetType, currentOdds);
        BetSlipManager.getInstance().setCurrentStake(currentOdds);

        // Keeps the caller's text when the value is positive, and also keeps exactly "0." even
        // though its value is zero; any other zero input, such as "0", clears the entry to null.
        String inputStake = getCurrentOdds() > 0 || formattedInput.equals("0.") ? formattedInput : null;

        updateInputStake(inputStake);
        notifyChange();
    }

    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }

    public void setPossibleWinning(String possibleWinning) {
        this.possibleWinning = possibleWinning;
    }

    public void setBonusSelected(boolean bonusSelected) {
        this.bonusSelected = bonusSelected;
    }

    public void setSelectedBonusType(int selectedBonusType) {
        this.selectedBonusType = selectedBonusType;
        notifyPropertyChanged(282);
    }

    public void setSelectedSystemIndex(int selectedSystemIndex) {
        this.selectedSystemIndex = selectedSystemIndex;
        notifyPropertyChanged(285);
    }

    public void setStakes(List<Stake> stakes) {
        this.stakes = stakes;
    }

    public void setSuperTotoNumbers(List<Integer> superTotoNumbers) {
        this.superTotoNumbers = superTotoNumbers;
    }

    public void setTotalOdds(double totalOdds) {
        this.totalOdds = totalOdds;
    }

    /**
     * Keeps only the stakes present in the given updates and applies their factors and arguments.
     *
     * @param updatedStakes Updated stakes.
     */
    public void updateStakesFromResponse(@NonNull ArrayList<UpdatedStake> updatedStakes) {
        // Result order follows updatedStakes. Slip stakes missing from the updates are dropped,
        // updates with unknown ids are skipped, and a repeated id adds the same stake object
        // twice. Matched stakes are changed in place.
        List<Stake> stakes = new ArrayList<>(updatedStakes.size());
        for (UpdatedStake updatedStake : updatedStakes) {
            Stake stake = getStakeById(updatedStake.getStakeID());
            if (stake != null) {
                stake.setFactorUpdate(updatedStake.getFactor());
                stake.setArgument(updatedStake.getArgument());
                stakes.add(stake);
            }
        }

        this.stakes = new ArrayList<>(stakes);
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    /**
     * Maps the current bet type of the bet slip.
     *
     * @return the mapped bet type.
     */
    public int getMappedBetType() {
        // For example, type 0 maps to 1, 1 maps to 3 and 2 stays 2; type 3 or any other value
        // gives 0.
        switch (getCurrentBetType()) {
            case 0:
                return 1;
            case 1:
                return 3;
            case 2:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * Delegates to {@link BetSlipManager#isTournament()}.
     *
     * @return whether the bet slip is in the tournament context.
     */
    public boolean isTournament() {
        return BetSlipManager.isTournament();
    }

    /**
     * Ignores the slip's state: 1 gives 0, 2 gives 2, and every other value, including 0 and 3,
     * gives 1.
     */
    public int getBetTypeIndex(int betType) {
        switch (betType) {
            case 1:
                return 0;
            case 2:
                return 2;
            default:
                return 1;
        }
    }

    public int getCurrentBetType() {
        return currentBetType;
    }

    public double getCurrentOdds() {
        // A missing map or a type with no entry yields 0.0.
        if (oddsByBetType != null && oddsByBetType.size() > 0 && oddsByBetType.get(currentBetType) != null) {
            return oddsByBetType.get(currentBetType);
        } else {
            return 0.0;
        }
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getCurrentInputStake() {
        // Returns null for a type whose text was never written, and this includes every seeded
        // type until updateStake or updateStakeWithText runs for it.
        return inputStakes.get(currentBetType);
    }

    public int getLanguageId() {
        return languageId;
    }

    public String getPossibleWinning() {
        return possibleWinning;
    }

    public int getSelectedBonusType() {
        return selectedBonusType;
    }

    public int getSelectedSystemIndex() {
        return selectedSystemIndex;
    }
}
