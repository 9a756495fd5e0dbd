package settings;

/** The settings a service instance reads. */
public class SettingsSource {
}
