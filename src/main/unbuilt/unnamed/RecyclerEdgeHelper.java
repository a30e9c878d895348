/*
 * Reports whether a RecyclerView is scrolled to its start or end along its layout orientation. The
 * constructor reads the orientation once from the current layout manager and picks a horizontal or
 * vertical checker. The checker answers from the view's canScroll methods. Setting disabled makes
 * both queries return false.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class RecyclerEdgeHelper implements ScrollEdgeProvider {
  public final RecyclerView recyclerView;
  public final EdgeChecker edgeChecker;
  public boolean disabled = false;

  /**
   * The layout manager must already be set, since a null or unsupported manager fails every
   * instanceof test and throws. Orientation 0 matches the HORIZONTAL constant of the RecyclerView
   * layout managers; any other value selects vertical checks. Swapping the layout manager later
   * does not change the chosen checker.
   */
  public RecyclerEdgeHelper(RecyclerView recyclerView) {
    this.recyclerView = recyclerView;
    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
    if (!(layoutManager instanceof LinearLayoutManager)
        && !(layoutManager instanceof StaggeredGridLayoutManager)) {
      if (!(layoutManager instanceof RecyclerEdgeHelper.OrientationProvider)) {
        throw new IllegalArgumentException(
            "Set a valid layout managers first, and custom layout manager is not support.");
      } else {
        this.edgeChecker =
            ((RecyclerEdgeHelper.OrientationProvider) layoutManager).getOrientation() == 0
                ? new RecyclerEdgeHelper.HorizontalEdgeChecker()
                : new RecyclerEdgeHelper.VerticalEdgeChecker();
      }
    } else {
      int orientation =
          layoutManager instanceof LinearLayoutManager
              ? ((LinearLayoutManager) layoutManager).getOrientation()
              : ((StaggeredGridLayoutManager) layoutManager).getOrientation();
      this.edgeChecker =
          orientation == 0
              ? new RecyclerEdgeHelper.HorizontalEdgeChecker()
              : new RecyclerEdgeHelper.VerticalEdgeChecker();
    }
  }

  @Override
  public View getView() {
    return this.recyclerView;
  }

  @Override
  public boolean isAtStart() {
    return !this.disabled && this.edgeChecker.isAtStart();
  }

  @Override
  public boolean isAtEnd() {
    return !this.disabled && this.edgeChecker.isAtEnd();
  }

  /**
   * Non-static, so it reads the outer helper's recyclerView.
   */
  public class HorizontalEdgeChecker implements RecyclerEdgeHelper.EdgeChecker {
    @Override
    public boolean isAtStart() {
      // Direction -1 asks whether content can scroll toward the start. Being unable means the view
      // is already there, which also holds when the content fits without scrolling.
      return !RecyclerEdgeHelper.this.recyclerView.canScrollHorizontally(-1);
    }

    @Override
    public boolean isAtEnd() {
      return !RecyclerEdgeHelper.this.recyclerView.canScrollHorizontally(1);
    }
  }

  public class VerticalEdgeChecker implements RecyclerEdgeHelper.EdgeChecker {
    @Override
    public boolean isAtStart() {
      return !RecyclerEdgeHelper.this.recyclerView.canScrollVertically(-1);
    }

    @Override
    public boolean isAtEnd() {
      return !RecyclerEdgeHelper.this.recyclerView.canScrollVertically(1);
    }
  }

  public interface EdgeChecker {
    boolean isAtStart();

    boolean isAtEnd();
  }

  public interface OrientationProvider {
    int getOrientation();
  }
}
