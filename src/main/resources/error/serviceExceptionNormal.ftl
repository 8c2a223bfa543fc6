<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>${ex.errCodeHexString}</title></head>
<body>
<#include "serviceException.ftl">
</body>
</html>
