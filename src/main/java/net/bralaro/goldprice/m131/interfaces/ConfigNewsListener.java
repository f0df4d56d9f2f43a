package net.bralaro.goldprice.m131.interfaces;

/**
 * Implemented by the screen hosting a sliding list: the list reports its advert slot, its title
 * and whether its drawer is open.
 */
public interface ConfigNewsListener {

    /**
     * referenceAD names the advert slot the list reports for the host to open.
     */
    void openReferenceAD(String referenceAD);

    void setTopNewsTitle(String title);

    void setDrawOpen(boolean isOpen);
}
