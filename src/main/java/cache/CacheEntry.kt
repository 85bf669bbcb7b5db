package cache

/** An event whose upload failed, kept for a later batch upload (see CxyUp). */
class CacheEntry {
    /**
     * The envelope's seq. The cache keeps one entry per seq.
     */
    var seq: String = ""
    var name: String = ""
    var json: String = ""
}
