package com.daldaro.basefeature.modules.authenticate.cardinfo.samples;

/**
 * The value of a row of the credential list: the slots being filled (SlotArray) or the photos
 * already stored (CredentialImageItem).
 */
public abstract class CardInfoItemState {
}
