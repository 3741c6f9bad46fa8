/*
 * Stand-in for the app's REST server (see RestServer.kt): the files its data points at. Pictures
 * (images/{kind}/{id}, and .png/.jpg files) are plain placeholders, one solid colour per id; a
 * .pdf file is one page that shows the title of the document or attachment it belongs to.
 * Other files (videos) are not held and answer 404.
 */
package restserver

import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

fun fileRoutes(s: Store): List<Route> {
    fun png(id: String, width: Int, height: Int): Reply {
        val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply {
            color = Color.getHSBColor((id.hashCode() and 0xffff) / 65535f, 0.45f, 0.75f)
            fillRect(0, 0, width, height)
            dispose()
        }
        return Reply(200, bytes = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray(), type = "image/png")
    }

    /** The title of the document (or the name of the attachment) whose file this is. */
    fun titleOf(name: String): String {
        val suffix = "/files/$name"
        return s.all("documents").objects().firstOrNull { it.str("file")?.endsWith(suffix) == true }?.str("title")
            ?: s.all("communications").objects().mapNotNull { it.get("attachmentOutput")?.asJsonObject }
                .firstOrNull { it.str("url")?.endsWith(suffix) == true }?.str("filename")
            ?: fail(404, "no file $name")
    }

    return listOf(
        Route("GET", "images/{kind}/{id}", false) { c -> png(c.p("kind") + "/" + c.p("id"), 96, 96) },
        Route("GET", "files/{name}", false) { c ->
            val name = c.p("name")
            when (name.substringAfterLast('.').lowercase()) {
                "png", "jpg", "jpeg" -> png(titleOf(name), 640, 400)
                "pdf" -> Reply(200, bytes = pdf(titleOf(name)), type = "application/pdf")
                else -> fail(404, "no file $name")
            }
        },
    )
}

/** A one-page PDF showing [title] (Latin-1 text), with the byte offsets its cross-reference table needs. */
fun pdf(title: String): ByteArray {
    val text = title.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")
    val content = "BT /F1 24 Tf 72 720 Td ($text) Tj ET"
    val objects = listOf(
        "<< /Type /Catalog /Pages 2 0 R >>",
        "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
        "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
        "<< /Length ${content.length} >>\nstream\n$content\nendstream",
        "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>",
    )
    val out = StringBuilder("%PDF-1.4\n")
    val offsets = objects.mapIndexed { i, o -> out.length.also { out.append("${i + 1} 0 obj\n$o\nendobj\n") } }
    val xref = out.length
    out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
    offsets.forEach { out.append(String.format("%010d 00000 n \n", it)) }
    out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
    return out.toString().toByteArray(Charsets.ISO_8859_1)
}
