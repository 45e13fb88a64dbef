/*
 * Turns the result of a ContentDirectory Browse of one container's direct children into
 * ContentNode objects and hands the list to the subclass through setChildNodes. Each request asks
 * for all properties ("*") sorted on dc:title, either from index 0 or over a given window.
 * Containers keep the server's order and come first. Items follow, re-sorted locally so music
 * tracks precede other items and tracks are ordered by original track number, then by collated
 * title. Status updates and failures are ignored here.
 */
package org.teleal.cling.support.contentdirectory.browse;

import com.galsaza.model.ContentNode;
import com.galsaza.utils.collator.StringCollator;
import com.galsaza.action.log.helper.LogHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.logging.Logger;

import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.support.contentdirectory.callback.Browse;
import org.teleal.cling.support.model.BrowseFlag;
import org.teleal.cling.support.model.DIDLContent;
import org.teleal.cling.support.model.SortCriterion;
import org.teleal.cling.support.model.container.Container;
import org.teleal.cling.support.model.item.Item;
import org.teleal.cling.support.model.item.MusicTrack;

public abstract class BrowseTreeCallback extends Browse {

    private static Logger logger = Logger.getLogger(BrowseTreeCallback.class.getName());

    private Service service;

    public BrowseTreeCallback(Service service, Container pContainer) {
        // Starts at index 0 and passes null as the count, leaving the number of results to Browse
        // and the server.
        super(service,
                pContainer.getId(), BrowseFlag.DIRECT_CHILDREN,
                "*",
                0,
                null,
                new SortCriterion(true, "dc:title"));
        this.service = service;
    }

    public BrowseTreeCallback(Service service, int firstIndex, int fetchCount, Container pContainer) {
        // The window is firstIndex plus fetchCount widened to long; for example 20 and 50 ask for
        // up to 50 children starting at index 20.
        super(service,
                pContainer.getId(), BrowseFlag.DIRECT_CHILDREN,
                "*",
                firstIndex,
                (long) fetchCount,
                new SortCriterion(true, "dc:title"));
        this.service = service;
    }

    public abstract void setChildNodes(ArrayList<ContentNode> pChildNodes);

    @Override
    public void updateStatus(Browse.Status status) {

    }

    @Override
    public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {

    }

    @Override
    public void received(ActionInvocation invocation, DIDLContent didl) {
        logger.fine("Received browse action DIDL descriptor, creating tree nodes");


        ArrayList<ContentNode> searchChildrenNodes = new ArrayList<ContentNode>();

        try {

            // Add container child nodes
            for (Container childContainer : didl.getContainers()) {
                logger.fine("add child container " + childContainer.getTitle());
                // The false flag is passed only for containers; item nodes use the two-argument
                // constructor.
                searchChildrenNodes.add(new ContentNode(childContainer, service, false));
            }
            LogHelper.debug("didl","DIDLContent扫描器: " +didl.getContainers().size()+","+didl.getItems().size());

            // Add item child nodes
            ArrayList<ContentNode> items = new ArrayList<ContentNode>();
            for (Item childItem : didl.getItems()) {
                logger.fine("add child item" + childItem.getTitle());
                items.add(new ContentNode(childItem, service));
            }

            // Collections.sort is stable, so items the comparator ranks equal, such as two
            // non-track items, keep the order the server returned.
            Collections.sort(items, createComparator());
            searchChildrenNodes.addAll(items);

        } catch (Exception ex) {
            // An exception is only printed; setChildNodes still runs with whatever nodes were
            // added before it, which may be containers only or nothing.
            ex.printStackTrace();
        }

        setChildNodes(searchChildrenNodes);
    }

    private Comparator<ContentNode> createComparator() {
        return new Comparator<ContentNode>() {
            @Override
            public int compare(ContentNode lhs, ContentNode rhs) {
                // 只有 lhs 和 rhs 都是音乐文件时才按曲目号比较
                if (!(lhs.getItem() instanceof MusicTrack) || !(rhs.getItem() instanceof MusicTrack)) {
                    // Reached when at least one side is not a MusicTrack. Boolean.compare puts
                    // false before true, so a track ranks before a non-track, and two non-tracks
                    // compare equal.
                    return Boolean.compare(!(lhs.getItem() instanceof MusicTrack), !(rhs.getItem() instanceof MusicTrack));
                }

                Integer lhsIndex = ((MusicTrack) lhs.getItem()).getOriginalTrackNumber();
                Integer rhsIndex = ((MusicTrack) rhs.getItem()).getOriginalTrackNumber();
                String lhsTitle = lhs.getItem().getTitle();
                String rhsTitle = rhs.getItem().getTitle();

                int indexCompared = compareTrackNumbers(lhsIndex, rhsIndex);
                // Equal track numbers, or two missing ones, fall back to a locale-aware title
                // comparison through StringCollator.
                if (indexCompared == 0){
                    return StringCollator.compare(lhsTitle, rhsTitle);
                }
                return indexCompared;
            }
        };
    }

    private int compareTrackNumbers(Integer lhsIndex, Integer rhsIndex) {
        // A missing track number sorts before a present one: null against 4 gives -1, and 4
        // against null gives 1.
        if (lhsIndex == null && rhsIndex == null) {
            return 0;
        } else if (lhsIndex != null && rhsIndex == null) {
            return 1;
        } else if (lhsIndex == null){
            return -1;
        }

        // Only the sign of the difference is returned; for example 3 and 7 give -4, so the result
        // is -1.
        int minus = lhsIndex - rhsIndex;
        if (minus == 0) {
            return 0;
        }else if (minus > 0) {
            return 1;
        }
        return -1;
    }
}
