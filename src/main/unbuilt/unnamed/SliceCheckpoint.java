/*
 * Immutable value holding a file extraction status, a file path, a byte offset, a remaining byte
 * count, and the previous chunk number. equals compares all five against any
 * AbstractSliceCheckpoint through its getters, handling a null path safely. hashCode folds the
 * same five fields with the multiplier 1000003. toString prints each field by name.
 */
package unnamed;

public final class SliceCheckpoint extends AbstractSliceCheckpoint {
   public final int fileExtractionStatus;
   public final String filePath;
   public final long fileOffset;
   public final long remainingBytes;
   public final int previousChunk;

   public SliceCheckpoint(int fileExtractionStatus, String filePath, long fileOffset, long remainingBytes, int previousChunk) {
      this.fileExtractionStatus = fileExtractionStatus;
      this.filePath = filePath;
      this.fileOffset = fileOffset;
      this.remainingBytes = remainingBytes;
      this.previousChunk = previousChunk;
   }

   @Override
   public final boolean equals(Object obj) {
      if (obj == this) {
         return true;
      } else {
         // Accepts any AbstractSliceCheckpoint, not only SliceCheckpoint, comparing through the
         // getters rather than the fields.
         if (obj instanceof AbstractSliceCheckpoint) {
            AbstractSliceCheckpoint other = (AbstractSliceCheckpoint)obj;
            // A null filePath equals only another null path. For non-null paths, String.equals
            // decides.
            if (this.fileExtractionStatus == other.getFileExtractionStatus() && (this.filePath == null ? other.getFilePath() == null : this.filePath.equals(other.getFilePath())) && this.fileOffset == other.getFileOffset() && this.remainingBytes == other.getRemainingBytes() && this.previousChunk == other.getPreviousChunk()) {
               return true;
            }
         }

         return false;
      }
   }

   @Override
   public final int hashCode() {
      int pathHash = this.filePath == null ? 0 : this.filePath.hashCode();
      int status = this.fileExtractionStatus;
      long offset = this.fileOffset;
      long remaining = this.remainingBytes;
      // Long fields fold to an int by XORing their high and low halves: an offset of 0x100000002
      // folds to 1 ^ 2 = 3. Multiplications by 1000003 wrap on overflow, and equal field values
      // always produce equal hashes.
      return (((pathHash ^ (status ^ 1000003) * 1000003) * 1000003 ^ (int)(offset ^ offset >>> 32)) * 1000003 ^ (int)(remaining ^ remaining >>> 32)) * 1000003 ^ this.previousChunk;
   }

   @Override
   public final String toString() {
      return "SliceCheckpoint{fileExtractionStatus=" + this.fileExtractionStatus + ", filePath=" + this.filePath + ", fileOffset=" + this.fileOffset + ", remainingBytes=" + this.remainingBytes + ", previousChunk=" + this.previousChunk + "}";
   }

   @Override
   public final int getFileExtractionStatus() {
      return this.fileExtractionStatus;
   }

   @Override
   public final int getPreviousChunk() {
      return this.previousChunk;
   }

   @Override
   public final long getFileOffset() {
      return this.fileOffset;
   }

   @Override
   public final long getRemainingBytes() {
      return this.remainingBytes;
   }

   @Override
   public final String getFilePath() {
      return this.filePath;
   }
}
