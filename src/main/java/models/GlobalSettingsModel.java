/*
 * Holds two text settings, how_to and about_us, both defaulting to empty.
 */
package models;

public class GlobalSettingsModel {
    public String how_to = "";
    public String about_us = "";
}
