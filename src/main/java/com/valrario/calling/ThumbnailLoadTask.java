/*
 * A runnable that loads the contact's picture into the page thumbnail at the thumbnail's size. The
 * size is read when the task runs, so before layout it may be zero.
 */
package com.valrario.calling;

final class ThumbnailLoadTask implements Runnable {
    final InCallPage page;

    ThumbnailLoadTask(InCallPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        Calling.imageLoader.loadImage(page, page.contact.imageUrl, page.contactThumbnail,
                page.contactThumbnail.getWidth(), page.contactThumbnail.getHeight());
    }
}
