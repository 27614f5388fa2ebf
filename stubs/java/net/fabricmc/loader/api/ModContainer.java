package net.fabricmc.loader.api;

/** Stand-in for Fabric Loader's ModContainer, with its metadata's version. */
public record ModContainer(Metadata getMetadata) {
    public record Metadata(Version getVersion) {}

    public record Version(String getFriendlyString) {}
}
