/*
 * Parses SVG-style path data into segments. It scans for each command letter, collects the numbers
 * after it into a growing float buffer, and hands the letter and the count of numbers read to
 * PathSegments.addSegments, which appends to the given list. The buffer belongs to the instance
 * and is overwritten for each command, so two parses running at once on one instance would
 * overwrite each other's numbers.
 */
package unnamed

class PathDataParser {

    /**
     * It starts at 64 slots and doubles when full, keeping its grown size for later parses.
     */
    var points: FloatArray = FloatArray(64)

    fun parsePathData(pathData: String, node: ArrayList<PathSegment> = ArrayList()): ArrayList<PathSegment> {
        var index = 0
        var end = pathData.length

        // Trim leading and trailing whitespace
        while (index < end && pathData[index] <= ' ') index++
        while (end > index && pathData[end - 1] <= ' ') end--

        var currentIndex = 0
        while (index < end) {
            var next = index
            var cmd = '\u0000'
            // Find the next command letter; 'e' is skipped as it belongs to exponents
            while (true) {
                next = index + 1
                cmd = pathData[index]
                val lower = cmd.code or 0x20
                // The product is at most zero only when lower lies between 'a' and 'z'. ORing 0x20
                // first lets this one test match both upper and lower case letters.
                if ((lower - 'a'.code) * (lower - 'z'.code) <= 0 && lower != 'e'.code) {
                    break
                }
                // Reaching the end without a letter clears cmd, so trailing text adds no segment.
                if (next >= end) {
                    cmd = '\u0000'
                    break
                }
                index = next
            }
            if (cmd != '\u0000') {
                if ((cmd.code or 0x20) != 'z'.code) {
                    currentIndex = 0
                    // Keep reading numbers until the end or an unparsable value
                    while (true) {
                        while (next < end && pathData[next] <= ' ') next++
                        // Upper 32 bits hold the next index, lower 32 bits the float bits
                        val result = FloatParser.nextFloat(pathData, next, end)
                        next = (result ushr 32).toInt()
                        val value = Float.fromBits((result and 0xFFFFFFFFL).toInt())
                        // A NaN result marks a value that could not be parsed and ends the number
                        // list for this command. The index returned with it becomes the point
                        // where the next command search starts.
                        if (!value.isNaN()) {
                            points[currentIndex++] = value
                            // Growing as soon as the last slot fills keeps a free slot for the
                            // next write: filling all 64 slots copies them into a 128-slot array.
                            if (currentIndex >= points.size) {
                                val tmp = FloatArray(currentIndex * 2)
                                points.copyInto(tmp, 0, 0, points.size)
                                points = tmp
                            }
                        }
                        // Commas and, on the next pass, whitespace separate numbers, so "10,20 30"
                        // yields three values.
                        while (next < end && pathData[next] == ',') next++
                        if (next >= end || value.isNaN()) break
                    }
                }
                PathSegments.addSegments(cmd, node, points, currentIndex)
            }
            index = next
        }
        return node
    }

}
