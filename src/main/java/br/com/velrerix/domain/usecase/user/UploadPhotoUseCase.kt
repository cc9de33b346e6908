/*
 * Reads a local file, Base64-encodes it into a data URI and patches the person's record with it
 * through AccountService.patchUser.
 */
package br.com.velrerix.domain.usecase.user

import br.com.velrerix.common.model.Result
import br.com.velrerix.models.BasicUserPerson
import model.UserPhotoRequest
import app.service.AccountService
import util.Base64Encoder
import java.io.File
import org.apache.commons.lang.StringUtils

class UploadPhotoUseCase(private val repository: AccountService) {
    suspend operator fun invoke(id: Int, path: String): Result<BasicUserPerson> {
        val extName = StringUtils.substringAfterLast(path, ".")
        // The text after the last dot picks the MIME type: "a/b.png" gives image/png, while
        // "c.pdf" gives application/pdf.
        val mimeType = if (extName != "pdf") "image/$extName" else "application/$extName"
        val base64 = Base64Encoder.encode(File(path))
        val uriData = String.format("data:%s;base64,", mimeType) + base64

        // The fileName field carries the MIME type, not the file's name.
        return repository.patchUser(
            id,
            UserPhotoRequest(
                fileName = mimeType,
                fileData = uriData,
                info = "photo"
            )
        )
    }
}
