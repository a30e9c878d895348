/*
 * Three separate checks a Candidate must pass: enabled, selectable and visible.
 */
package unnamed;

public interface SelectionFilter {
   boolean isEnabled(Candidate candidate);

   boolean isSelectable(Candidate candidate);

   boolean isVisible(Candidate candidate);
}
