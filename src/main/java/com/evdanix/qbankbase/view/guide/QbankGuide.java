package com.evdanix.qbankbase.view.guide;

/**
 * A guide of the slide screen.
 */
public class QbankGuide extends GuideView {

    QbankGuide(GuideBuilder builder) {
        super(builder);
    }
}
