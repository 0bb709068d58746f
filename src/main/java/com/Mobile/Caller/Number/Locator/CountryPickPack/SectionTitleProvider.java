/*
 * Contract for supplying a section title for a list position.
 */
package com.Mobile.Caller.Number.Locator.CountryPickPack;

public interface SectionTitleProvider {
    public String getSectionTitle(int position);
}
