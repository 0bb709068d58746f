package com.Mobile.Caller.Number.Locator;

/**
 * One entry of the offline promotion list that CountryPick keeps in its static lists.
 */
public class Offline_Model {
}
