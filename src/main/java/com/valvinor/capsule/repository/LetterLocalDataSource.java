/*
 * Backs the letter-writing draft with one SharedPreferences key per field and mirrors it in a
 * LiveData. Each update method writes its group of keys through a single editor and applies it.
 * publish() then rebuilds a whole WriteLetterModel from the store and posts it, so observers
 * always get a full snapshot rather than only the changed fields. The store is the only source of
 * truth, and the LiveData carries just what was last read back from it.
 */
package com.valvinor.capsule.repository;

import android.content.SharedPreferences;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valvinor.capsule.model.LetterCategoryDetails;
import com.valvinor.capsule.model.WriteLetterModel;

/**
 * Keeps the write-letter draft in SharedPreferences and publishes it as LiveData. Text fields
 * default to "" and money fields to "0.00", so the draft always holds parseable amounts.
 */
public class LetterLocalDataSource {
    private final String TAG = "LetterLocalDS";
    private final SharedPreferences sp;

    /**
     * Starts with the stored draft, so getValue() is never null. Every update writes the store and
     * then posts the draft read back from it.
     */
    private final MutableLiveData<WriteLetterModel> _writeLetter;

    public LetterLocalDataSource(SharedPreferences sp) {
        this.sp = sp;
        // readWriteLetter reads through sp, so sp must be assigned before this line; swapping the
        // two assignments would call getString on a null field.
        this._writeLetter = new MutableLiveData<>(readWriteLetter());
    }

    public LiveData<WriteLetterModel> getWriteLetterLiveData() {
        // Returned as LiveData so callers can observe the draft, while only this class can post
        // new values.
        return _writeLetter;
    }

    /**
     * Builds the draft from twenty-one keys. A key that was never written, or was removed by
     * clearInfoForCreatedSuccess, falls back to its default here, which is why cleared text fields
     * read as "" and cleared amounts as "0.00".
     */
    private WriteLetterModel readWriteLetter() {
        return new WriteLetterModel(
                sp.getString("LetterEnvelopeId", ""),
                sp.getString("LetterEnvelopeName", ""),
                sp.getString("LetterEnvelopePrice", "0.00"),
                sp.getString("LetterStationeryId", ""),
                sp.getString("LetterStationeryName", ""),
                sp.getString("LetterStationeryPrice", "0.00"),
                sp.getString("LetterToName", ""),
                sp.getString("LetterToPhoneNumber", ""),
                sp.getString("LetterToAddress", ""),
                sp.getString("LetterFromName", ""),
                sp.getString("LetterFromPhoneNumber", ""),
                sp.getString("LetterFromAddress", ""),
                sp.getString("LetterNotes", ""),
                sp.getString("LetterTextContent", ""),
                sp.getString("LetterDeliveryDate", ""),
                sp.getString("LetterPostage", "0.00"),
                sp.getString("LetterStorageFee", "0.00"),
                sp.getString("LetterStorageFeeMin", "0.00"),
                sp.getString("LetterStorageFeeMax", "0.00"),
                sp.getString("LetterStorageFeeSubTotal", "0.00"),
                sp.getString("LetterTotalAmount", "0.00"));
    }

    // apply() writes to disk later, but reads straight after already see the new values.
    private void publish() {
        // postValue rather than setValue lets the update methods run on any thread; if several
        // posts land before the main thread runs, observers see only the last one.
        _writeLetter.postValue(readWriteLetter());
    }

    /**
     * 保存信件类型的费用：邮费、保管费及其最低、最高值
     */
    public void updateLetterCategory(LetterCategoryDetails category) {
        Log.d(TAG, "updateLetterCategory");
        // One editor carries all four keys, so the fees land in the store together; the values are
        // stored as given, with no check that they parse as amounts.
        sp.edit()
                .putString("LetterPostage", category.getPostage())
                .putString("LetterStorageFee", category.getStorageFee())
                .putString("LetterStorageFeeMin", category.getStorageFeeMin())
                .putString("LetterStorageFeeMax", category.getStorageFeeMax())
                .apply();
        publish();
    }

    /**
     * Stores the chosen envelope. Nothing here recomputes LetterTotalAmount; that is left to a
     * separate updateTotalAmount call.
     */
    public void updateEnvelope(String envelopeId, String envelopeName, String envelopePrice) {
        Log.d(TAG, "updateEnvelope");
        sp.edit()
                .putString("LetterEnvelopeId", envelopeId)
                .putString("LetterEnvelopeName", envelopeName)
                .putString("LetterEnvelopePrice", envelopePrice)
                .apply();
        publish();
    }

    /**
     * Same pattern as updateEnvelope, for the stationery; again no total is recalculated.
     */
    public void updateStationery(String stationeryId, String stationeryName, String stationeryPrice) {
        Log.d(TAG, "updateStationery");
        sp.edit()
                .putString("LetterStationeryId", stationeryId)
                .putString("LetterStationeryName", stationeryName)
                .putString("LetterStationeryPrice", stationeryPrice)
                .apply();
        publish();
    }

    public void updateToInfo(String toName, String toPhoneNumber, String toAddress) {
        Log.d(TAG, "updateToInfo");
        sp.edit()
                .putString("LetterToName", toName)
                .putString("LetterToPhoneNumber", toPhoneNumber)
                .putString("LetterToAddress", toAddress)
                .apply();
        publish();
    }

    /**
     * notes share the editor with the sender fields, so all four keys change together.
     */
    public void updateFromInfo(String fromName, String fromPhoneNumber, String fromAddress, String notes) {
        Log.d(TAG, "updateFromInfo");
        sp.edit()
                .putString("LetterFromName", fromName)
                .putString("LetterFromPhoneNumber", fromPhoneNumber)
                .putString("LetterFromAddress", fromAddress)
                .putString("LetterNotes", notes)
                .apply();
        publish();
    }

    public void updateContent(String textContent) {
        Log.d(TAG, "updateContent");
        sp.edit().putString("LetterTextContent", textContent).apply();
        publish();
    }

    public void updateDeliveryDate(String deliveryDate) {
        Log.d(TAG, "updateDeliveryDate");
        sp.edit().putString("LetterDeliveryDate", deliveryDate).apply();
        publish();
    }

    /**
     * The subtotal arrives already computed and is stored as given; this class does no arithmetic
     * on amounts.
     */
    public void updateStorageFeeSubtotal(String storageFeeSubTotal) {
        Log.d(TAG, "updateStorageFeeSubtotal");
        sp.edit().putString("LetterStorageFeeSubTotal", storageFeeSubTotal).apply();
        publish();
    }

    public void updateTotalAmount(String totalAmount) {
        Log.d(TAG, "updateTotalAmount");
        sp.edit().putString("LetterTotalAmount", totalAmount).apply();
        publish();
    }

    /**
     * 信件创建成功后清空草稿。Only the category fees are kept, since they describe the letter
     * type rather than this letter.
     */
    public void clearInfoForCreatedSuccess() {
        Log.d(TAG, "clearInfoForCreatedSuccess");
        // LetterPostage, LetterStorageFee, LetterStorageFeeMin and LetterStorageFeeMax are not
        // removed. After a reset the draft still shows the last category's fees, while the
        // subtotal and total read back as "0.00".
        sp.edit()
                .remove("LetterEnvelopeId")
                .remove("LetterEnvelopeName")
                .remove("LetterEnvelopePrice")
                .remove("LetterStationeryId")
                .remove("LetterStationeryName")
                .remove("LetterStationeryPrice")
                .remove("LetterToName")
                .remove("LetterToPhoneNumber")
                .remove("LetterToAddress")
                .remove("LetterFromName")
                .remove("LetterFromPhoneNumber")
                .remove("LetterFromAddress")
                .remove("LetterNotes")
                .remove("LetterTextContent")
                .remove("LetterDeliveryDate")
                .remove("LetterStorageFeeSubTotal")
                .remove("LetterTotalAmount")
                .apply();
        // Posts the cleared draft so observers reset their forms; without it the LiveData would
        // keep the sent letter's values.
        publish();
    }
}
