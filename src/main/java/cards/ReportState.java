package cards;

/**
 * Report state kept on the Application (GlobalVariables.reportState). No caller reads or writes
 * anything on it yet, so it carries no members.
 */
public final class ReportState {
}
