package holder;

/**
 * Item view holder slot kept on the Application (GlobalVariables.itemViewHolder), next to the
 * list and listing holders. No caller reads or writes anything on it yet, so it carries no
 * members.
 */
public final class ItemViewHolder {
}
